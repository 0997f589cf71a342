/*
 * Single-method callback that receives an uploaded image's URL as a string and can be supplied as
 * a lambda.
 */
package com.selrilix.nameacademy.ui.common;

@FunctionalInterface
public interface UploadCallback {
    void onUpload(String imageUrl);
}
