/*
 * Saves images to the device gallery, either from a base64 data URL or from a Bitmap. Each image
 * is given a name built from the current time to the second (yyyyMMddHHmmss plus ".jpg") and
 * written as a quality-100 JPEG to external storage's DCIM/Camera directory, or to the public DCIM
 * directory if that file cannot be newly created there. After a successful write, a media-scanner
 * broadcast and a success toast are posted to the main looper. Failures are reported as a toast,
 * also posted to the main looper, so the toast runs on the UI thread whichever thread called in.
 */
package com.brateRa.shop.utils.h5_util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.brateRa.shop.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片到相册
 */

public class FileUtil {

    /**
     * Catches every exception from decoding and saving, including the
     * ArrayIndexOutOfBoundsException thrown when webData has no comma. If the bytes decode to a
     * null bitmap, nothing is saved and no toast is shown.
     */
    public static void saveImage(final Context context, String webData) {
        try {
            Bitmap bitmap = webData2bitmap(webData);
            if (bitmap!=null){
                Date date = new Date(System.currentTimeMillis());
                // The name has one-second resolution, so two saves in the same second produce the
                // same file name; save2Album then writes to the fallback directory, replacing any
                // file of that name there.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeStamp = format.format(date);
                save2Album(context, bitmap,timeStamp + ".jpg");
            }
        }catch (final Exception e){
           new Handler(Looper.getMainLooper()).post(new Runnable() {
               @Override
               public void run() {
                   ToastUtil.showToast("保存失败: error = " + e.getMessage() + ",local = " + e.getLocalizedMessage());
               }
           });
            e.printStackTrace();
        }

    }

    /**
     * Uses the same naming and error toast as saveImage; a null bitmap is ignored without any
     * message.
     */
    public static void saveBitmapImage(final Context context, Bitmap bitmap) {
        if (bitmap!=null){
           try {
               Date date = new Date(System.currentTimeMillis());
               SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
               String timeStamp = format.format(date);
               save2Album(context, bitmap,timeStamp + ".jpg");
           }catch(final Exception e){
               new Handler(Looper.getMainLooper()).post(new Runnable() {
                   @Override
                   public void run() {
                       ToastUtil.showToast("保存失败: error = " + e.getMessage() + ",local = " + e.getLocalizedMessage());
                   }
               });
              e.printStackTrace();
           }
        }


    }
    // 把Base64的数据转化为图片的Bitmap
    public static Bitmap webData2bitmap(String webData) {
        // Keeps only the text between the first and second comma, e.g. "data:image/png;base64,XYZ"
        // gives "XYZ".
        webData = webData.split(",")[1]; // 切去头部的 data:image/jpeg;base64, 数据标识

        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bitmapArray = Base64.decode(webData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }
    /**
     * 将bitmap保存到系统相册，默认路径是DCIM
     *
     * @param context     上下文
     * @param bmp         将要进行保存的bitmap对象
     * @param displayName 保存之后image的名称
     */
    private static void save2Album(final Context context,Bitmap bmp, String displayName) {

        // Primary target is <external storage>/DCIM/Camera/.
        String insertPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "Camera" + File.separator;
        File file = new File(insertPath, "" + displayName);
        boolean isSaveSuccess = false;
        // isSaveSuccess becomes true only if createNewFile makes a new file here; an existing file
        // or an IOException leaves it false.
        if (!file.exists()) {
            try {
                isSaveSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any case but a freshly created file switches to the public DCIM directory with the same
        // name.
        if (!isSaveSuccess) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "" + displayName);
            // The result of createNewFile is ignored here, because FileOutputStream below creates
            // the file or truncates an existing one.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 质量设置为100，不压缩
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The anonymous Runnable can capture only an effectively final variable, and file is
            // reassigned above.
            final File fileLast = file;
            // 通知图库更新
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index this one file
                    // so the gallery lists it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileLast)));
                    ToastUtil.showToast("已保存至相册");
                }
            });
        } catch (final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("保存失败: error = " + e.getMessage() + ",local = " + e.getLocalizedMessage());
                }
            });
            e.printStackTrace();
        } finally {
            try {
                // Closing a FileOutputStream that was already closed in the try block has no
                // effect.
                fos.close();
            } catch (Exception e) {
                ToastUtil.showToast("保存失败: error = " + e.getMessage() + ",local = " + e.getLocalizedMessage());            }
        }
    }
}
