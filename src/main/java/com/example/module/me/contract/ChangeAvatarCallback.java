/*
 * Results of uploading a user photo and of setting it, with separate success and failure callbacks
 * for each step.
 */
package com.example.module.me.contract;

public interface ChangeAvatarCallback {
    void onUploadUserPhotoSuc(String photoUrl);

    void onUploadUserPhotoFail(int type, String message);

    void onSetUserPhotoSuc(String photoUrl);

    void onSetUserPhotoFail(int type, String message);

    void onSetUserPhotoError(String message);
}
