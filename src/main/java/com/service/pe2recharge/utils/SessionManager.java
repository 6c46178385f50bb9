/*
 * Reads and writes three Hawk entries under fixed keys: a login flag, the login reply object and
 * the profile details object. Instances hold no state and the constructor ignores its context, so
 * every instance sees the same stored values.
 */
package com.service.pe2recharge.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.service.pe2recharge.ui.auth.models.LoginUserResponse;
import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;

/**
 * The signed-in user's session, kept in Hawk (set up by OwnPayApp): the login flag, the login
 * reply and the last profile details.
 */
public class SessionManager {
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_LOGIN_DATA = "loginData";
    private static final String KEY_PROFILE = "profileDetails";

    public SessionManager(Context context) {
    }

    public boolean isLogin() {
        // Gives false when the flag was never stored.
        return Hawk.get(KEY_IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        Hawk.put(KEY_IS_LOGIN, isLogin);
    }

    public void saveLoginData(LoginUserResponse mLoginUserResponse) {
        Hawk.put(KEY_LOGIN_DATA, mLoginUserResponse);
    }

    public LoginUserResponse getLoginData() {
        // Gives null when nothing has been saved under this key yet; the same holds for the
        // profile getter.
        return Hawk.get(KEY_LOGIN_DATA);
    }

    public void saveUserProfileDetails(ProfileDetailsResponse mProfileDetailsResponse) {
        Hawk.put(KEY_PROFILE, mProfileDetailsResponse);
    }

    public ProfileDetailsResponse getUserProfileDetials() {
        return Hawk.get(KEY_PROFILE);
    }
}
