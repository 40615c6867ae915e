package com.tallavia.rhlibs;

/**
 * What the game's menu asks of the app. The game's scripts reach it through the static entries of
 * RHPlatformHandler.
 */
public interface IRHAppHanlder {
    void showAbout();

    void showMoreGame();

    void showExitView();

    boolean isShowRateGameBtn();

    boolean isShowAboutBtn();

    boolean isShowMoreGameBtn();

    boolean isShowSplashScene();

    String getGameAgeStr();

    String getRegistrationNum();

    String getGameTitleStr();

    /**
     * The scripts pass the index as text, and RHPlatformHandler hands it on as given.
     */
    boolean isGameEnable(String gameIndex);
}
