package com.evveza.adreader.bean.log;

/**
 * One captured error log entry of the 异常数据 report (BiReporter.sendErrorLog). No caller in the
 * tree builds an entry yet, so it has no fields of its own.
 */
public class CaptureLogBean {
}
