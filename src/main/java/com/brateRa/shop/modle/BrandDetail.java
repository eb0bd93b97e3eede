package com.brateRa.shop.modle;

/**
 * Reply type named only by ApiServer; nothing reads its fields.
 */
public class BrandDetail {
}
