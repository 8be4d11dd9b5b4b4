/*
 * Runs the client's interactive login on the UI thread; VkontakteService.login posts it and blocks
 * on the service's lock until a new notification, then reads loginResult.success.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;

final class LoginRunnable implements Runnable
{
    private VkontakteService service;
    private Activity activity;
    private LoginResult loginResult;

    LoginRunnable(final VkontakteService vkontakteService, final Activity activityHost2, LoginResult loginResult)
    {
        service = vkontakteService;
        activity = activityHost2;
        this.loginResult = loginResult;
    }

    @Override
    public final void run()
    {
        service.apiClient.login(activity, loginResult);
    }
}
