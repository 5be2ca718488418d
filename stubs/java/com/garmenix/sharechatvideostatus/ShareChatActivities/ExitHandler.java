/*
 * Stand-in for the ad service's exit hook (ad services are not rebuilt here): shows nothing.
 */
package com.garmenix.sharechatvideostatus.ShareChatActivities;

public class ExitHandler {

    public static void onExit() {
    }
}
