/*
 * Static helpers for Google sign-in through Play services. startSignIn checks that Play services
 * are usable, builds options requesting an ID token for the given web client id plus the basic
 * profile, and launches the sign-in intent for result under the caller's request code. The caller
 * then reads the account from onActivityResult. signOut builds a client with the same options and
 * signs out.
 */
package com.evveza.adreader.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Google 授权登录
 */
public class GoogleSignInHelper {
    private static final String TAG = "p";

    /**
     * Google 退出登录
     */
    public static void signOut(Context context, String clientID) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientID)
                .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        // The cast means context must be an Activity, or this throws ClassCastException; the
        // completion listener does nothing.
        mGoogleSignInClient.signOut().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * 启动 Google 授权登录
     *
     * @param act                  ：Activity
     * @param webClientId          ：客户端 ID
     * @param google_sign_in_rc_id ：请求码
     */
    public static void startSignIn(Activity act, String webClientId, int google_sign_in_rc_id) {
        int resultCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act);
        // Any status other than 0 (success) returns silently, so the user sees no sign-in screen
        // and no result arrives.
        if (resultCode != 0) {
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(webClientId).requestProfile().build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(act, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        act.startActivityForResult(signInIntent, google_sign_in_rc_id);
    }

}
