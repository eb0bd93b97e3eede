/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.brateRa.shop.modle;

public class SassHomeInfo {
}
