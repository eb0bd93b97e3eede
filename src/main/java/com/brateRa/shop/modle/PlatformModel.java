package com.brateRa.shop.modle;

import java.util.List;

/**
 * A row of the save-money list: its title and the brands shown in it.
 */
public class PlatformModel {
    private String name;
    private List<BrandModel> brandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BrandModel> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandModel> brandList) {
        this.brandList = brandList;
    }
}
