package com.evveza.adreader.bean.ad;

/**
 * Whether the shelf shows its ad banner.
 */
public class AdBannerToggle {
}
