// Stand-in for the JD Kepler SDK: extra parameters of openJDUrlPage (none are used here).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
