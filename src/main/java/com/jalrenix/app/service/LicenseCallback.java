/*
 * Handles the three license-check callbacks of a VerifierService: a for an allowed result, b for a
 * refusal with a policy reason, and c for an application error. Each first resets LicenseNotifier,
 * then reads the stored result. Without a stored result, a notifies the host that the license is
 * allowed. In the same case, b denies on reason 561, retries on 291 and otherwise stores an
 * is_retry_check_license flag, while c reports the error code to the host and then denies.
 */
package com.jalrenix.app.service;

import android.text.TextUtils;
import android.util.Log;

import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.licensing.LicenseNotifier;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.voice.BuildConfig;
import com.google.android.a.a.j;

/**
 * In all three callbacks a non-empty stored "license_result" wins: it is replayed through
 * processDebugResult and the outcome is ignored.
 */
final class LicenseCallback implements j
{
    /**
     * Supplies the context, host and result handlers that every callback uses.
     */
    private VerifierService verifierService;

    private LicenseCallback( VerifierService verifierService )
    {
        this.verifierService = verifierService;
    }

    LicenseCallback( VerifierService verifierService, byte ignored )
    {
        this( verifierService );
    }

    @Override public final void a( int policyReason )
    {
        // The reset comes before the stored result is read, so it runs on both branches.
        LicenseNotifier.reset();
        String prop = Preferences.getInstance( verifierService.context ).getString( "license_result", ( String )null );
        if ( !TextUtils.isEmpty( prop ) )
        {
            verifierService.processDebugResult( prop );
        }
        else
        {
            if ( BuildConfig.DEBUG )
            {
                Log.d( VerifierService.TAG, "MyLicenseCheckerCallback allow policyReason = " + policyReason );
            }

            LicenseNotifier.notifyAllowed( verifierService.host );
        }
    }

    @Override public final void b( int policyReason )
    {
        if ( BuildConfig.DEBUG )
        {
            Log.d( VerifierService.TAG, "MyLicenseCheckerCallback dontAllow policyReason = " + policyReason );
        }

        LicenseNotifier.reset();
        String prop = Preferences.getInstance( verifierService.context ).getString( "license_result", ( String )null );
        if ( !TextUtils.isEmpty( prop ) )
        {
            verifierService.processDebugResult( prop );
        }
        else if ( 561 == policyReason )
        {
            verifierService.denyLicense();
        }
        else if ( 291 == policyReason )
        {
            verifierService.retryLicenseCheck();
        }
        else
        {
            if ( BuildConfig.DEBUG )
            {
                Log.d( VerifierService.TAG, "MyLicenseCheckerCallback dontAllow unknown policyReason: " + policyReason );
            }

            PreferenceStore.getInstance( verifierService.context ).put( "is_retry_check_license", true );
        }
    }

    @Override public final void c( int errorCode )
    {
        if ( BuildConfig.DEBUG )
        {
            Log.d( VerifierService.TAG, "MyLicenseCheckerCallback applicationError errorCode = " + errorCode );
        }

        LicenseNotifier.reset();
        String prop = Preferences.getInstance( verifierService.context ).getString( "license_result", ( String )null );
        if ( !TextUtils.isEmpty( prop ) )
        {
            verifierService.processDebugResult( prop );
        }
        else
        {
            // The error is reported to the host before the license is denied.
            LicenseNotifier.notifyError( verifierService.host, errorCode );
            verifierService.denyLicense();
        }
    }
}
