package com.evveza.adreader.bean.task;

/**
 * The read task config handed to the reader's task callback.
 */
public class ReadTaskConf {
}
