package com.evveza.adreader.bean;

/**
 * One entry of the durations list sent with the 阅读，听书有效性 report (BiReporter.reportValid).
 * No caller in the tree fills an entry yet, so it has no fields of its own.
 */
public class ValidDurationDetailBean {
}
