/*
 * Bean describing a channel by an external type code, a description and a parent id. Unlike the
 * other models here, it is filled through a constructor as well as through setters.
 */
package com.brateRa.shop.modle;

public class TkChannelModel {
    /**
     * Integer, not int, so the type may be null; unboxing a null into an int would throw.
     */
    private Integer externalType;
    private String externalTypeDesc;
    /**
     * Typed as Object, so any value or null can be stored, and callers must cast it to use it.
     */
    private Object parentId;

    public TkChannelModel(Integer externalType, String externalTypeDesc, Object parentId) {
        this.externalType = externalType;
        this.externalTypeDesc = externalTypeDesc;
        this.parentId = parentId;
    }

    public Integer getExternalType() {
        return externalType;
    }

    public void setExternalType(Integer externalType) {
        this.externalType = externalType;
    }

    public String getExternalTypeDesc() {
        return externalTypeDesc;
    }

    public void setExternalTypeDesc(String externalTypeDesc) {
        this.externalTypeDesc = externalTypeDesc;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }
}
