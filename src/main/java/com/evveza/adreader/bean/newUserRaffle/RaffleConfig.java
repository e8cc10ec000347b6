package com.evveza.adreader.bean.newUserRaffle;

/**
 * The new-user raffle shown by NewUserRaffleDlg.
 */
public class RaffleConfig {
}
