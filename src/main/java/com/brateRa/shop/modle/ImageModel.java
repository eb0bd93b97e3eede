/*
 * Public-field holder for an image string with its height and width.
 */
package com.brateRa.shop.modle;

public class ImageModel {
    public String image;
    public int height;//960,
    public int width;//640
}
