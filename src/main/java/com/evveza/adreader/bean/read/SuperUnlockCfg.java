package com.evveza.adreader.bean.read;

/**
 * The super unlock config the chapter loader applies to locked chapters.
 */
public class SuperUnlockCfg {
}
