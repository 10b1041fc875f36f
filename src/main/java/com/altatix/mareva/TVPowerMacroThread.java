package com.altatix.mareva;

/** Placeholder (issue 3). */
public class TVPowerMacroThread extends Thread {
}
