package com.evveza.data.user;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The signed-in user as the backend returns it (JSON keys as in the SerializedName annotations).
 * The sex is reachable as sex, gender and sexType, and the bind state as bindState and
 * bindStatus; reading or writing JSON, and syncAliases, give a zero alias the value of a non-zero
 * one. Sex values: 0 unknown, 1 girl, 2 boy.
 */
@JsonAdapter(UserInfo.AliasSync.class)
public class UserInfo {

    @SerializedName("userId")
    public String userId = "";

    @SerializedName("token")
    public String token = "";

    @SerializedName("sex")
    public int sex;

    @SerializedName("gender")
    public int gender;

    @SerializedName("sexType")
    public int sexType;

    /**
     * 1 when the account is bound to a third-party sign-in.
     */
    @SerializedName("bindState")
    public int bindState;

    @SerializedName("bindStatus")
    public int bindStatus;

    @SerializedName("bindResult")
    public int bindResult;

    @SerializedName("loginResult")
    public int loginResult;

    /**
     * Account state; 2 means the account is being cancelled.
     */
    @SerializedName("state")
    public int state;

    /**
     * True when the app should open the book store page after this login.
     */
    @SerializedName("needBookStore")
    public boolean needBookStore;

    /**
     * True when the server puts the user in running mode 3.
     */
    @SerializedName("switchMode")
    public boolean switchMode;

    @SerializedName("phone")
    public String phone = "";

    /**
     * 1 while the user's VIP membership is active, as the server reports it.
     */
    @SerializedName("vipStatus")
    public int vipStatus;

    public String getToken() {
        return token == null ? "" : token;
    }

    public int getState() {
        return state;
    }

    public int getBindResult() {
        return bindResult;
    }

    public boolean isVip() {
        return vipStatus == 1;
    }

    public String getUserIdString() {
        return userId == null ? "" : userId;
    }

    /**
     * "girl", "boy" or "unknown".
     */
    public String getSexText() {
        int s = sex != 0 ? sex : gender != 0 ? gender : sexType;
        if (s == 1) {
            return "girl";
        } else if (s == 2) {
            return "boy";
        }
        return "unknown";
    }

    /**
     * The sex value of a stored sex name: "girl" 1, "boy" 2, anything else 0.
     */
    public int parseSexType(String sexName) {
        if ("girl".equals(sexName)) {
            return 1;
        } else if ("boy".equals(sexName)) {
            return 2;
        }
        return 0;
    }

    /**
     * Gives each zero alias the value of its non-zero partner (sex, gender, sexType; bindState,
     * bindStatus).
     */
    public void syncAliases() {
        int s = sex != 0 ? sex : gender != 0 ? gender : sexType;
        if (sex == 0) sex = s;
        if (gender == 0) gender = s;
        if (sexType == 0) sexType = s;
        int b = bindState != 0 ? bindState : bindStatus;
        if (bindState == 0) bindState = b;
        if (bindStatus == 0) bindStatus = b;
    }

    /**
     * Runs syncAliases after reading and before writing the JSON.
     */
    static final class AliasSync implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!UserInfo.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value != null) {
                        ((UserInfo) value).syncAliases();
                    }
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T value = delegate.read(in);
                    if (value != null) {
                        ((UserInfo) value).syncAliases();
                    }
                    return value;
                }
            };
        }
    }
}
