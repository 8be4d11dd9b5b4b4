/*
 * Carries the arguments of an API call that the server answered with a captcha request, so the
 * captcha dialog can be built and shown on the UI thread. VkontakteService.handleApiError posts it
 * with runOnUiThread and then blocks on the service's lock until notifyLock signals a new result.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.os.Bundle;

import com.jalrenix.app.CaptchaDialog;

final class CaptchaRunnable implements Runnable
{
    private VkontakteService service;
    private Activity activity;
    private String apiMethod;
    private Bundle apiParams;
    private String captchaImage;
    private String captchaSid;
    private CaptchaResult result;

    CaptchaRunnable(final VkontakteService vkontakteService, final Activity activityHost2, String method, Bundle params, String image, String sid, CaptchaResult captchaResult)
    {
        service = vkontakteService;
        activity = activityHost2;
        apiMethod = method;
        apiParams = params;
        captchaImage = image;
        captchaSid = sid;
        result = captchaResult;
    }

    @Override
    public final void run()
    {
        // The dialog gets the service's shared apiClient with the failed method and params; the
        // waiting thread afterwards reads the errorCode left in result.
        new CaptchaDialog(this.activity, service.apiClient, apiMethod, apiParams, captchaImage, captchaSid, result).show();
    }
}
