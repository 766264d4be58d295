package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for ImagePicker's ImageGridActivity (not served; the gallery and camera are the
 * device's): answers at once with the image files of the public Pictures folder, by name, up to
 * the picker's select limit (one in single mode or with EXTRAS_TAKE_PICKERS, as a camera shot).
 * With no file there it answers RESULT_CANCELED, as when the user backs out.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker imagePicker = ImagePicker.getInstance();
        int limit = imagePicker.isMultiMode() ? imagePicker.getSelectLimit() : 1;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            limit = 1;
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<ImageItem> images = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && images.size() < limit) {
                    ImageItem item = new ImageItem();
                    item.path = file.getAbsolutePath();
                    images.add(item);
                }
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        }
        finish();
    }
}
