/*
 * Downloads one image from a URL and saves it as a PNG under a fixed name in the root of external
 * storage, replacing any earlier copy. run joins the two steps: getPic fetches and decodes the
 * bytes, and onSaveBitmap writes the result. The HTTP call blocks, so run belongs on a background
 * thread, such as one built around this Runnable. Failures are printed and swallowed, so callers
 * get no signal of success.
 */
package com.telnelio.web.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownLoadImageService implements Runnable{
    private String url;
    private Context context;
    public DownLoadImageService(Context ctx,String url){
        this.url=url;
        this.context=ctx;
    }
    public void run() {

        File file=null;
        Bitmap bitmap=null;
        try {
            String externalStorageDirectory = Environment.getExternalStorageDirectory().getCanonicalPath();
            String bitName="default_mb_Login_load.png";
            file=new File(externalStorageDirectory+"/"+bitName);

            // getPic returns null when the request fails or the body is no image; the saved image
            // is then left as it is.
            bitmap=getPic(url);
            if (bitmap != null) onSaveBitmap(bitmap,context);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过okhttpClient获取网络图片+获得bitmap信息
     * @param url
     */
    public Bitmap getPic(String url){
        Bitmap bitmap = null;

        // A new client is built on each call, and execute sends the request synchronously on the
        // calling thread.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .url(url)
                .build();
        try {
            okhttp3.Response response = okHttpClient.newCall(request).execute();
            InputStream bytesinput = response.body().byteStream();
            // decodeStream yields null when the body cannot be decoded as an image, which is one
            // source of the null that run checks.
            bitmap=BitmapFactory.decodeStream(bytesinput);
            response.close();
            if (bitmap != null) System.out.println("bitmap 大小=="+bitmap.getByteCount());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * bitmap保存在sd卡
     * @param mBitmap
     */
    private void onSaveBitmap(Bitmap mBitmap,Context context) {
        try {

            // When external storage is not mounted, nothing is written and only a message is
            // printed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String externalStorageDirectory = Environment.getExternalStorageDirectory().getCanonicalPath();
                File f = new File(externalStorageDirectory, "/default_mb_Login_load.png");

                FileOutputStream fOut = new FileOutputStream(f);
                // PNG is lossless, so the quality value 100 does not change the output.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                fOut.flush();
                fOut.close();
                // A zero-length result is removed so that an empty file does not stand in for the
                // image.
                if(f.length()==0){
                    System.out.println("删除空文件");
                   f.delete();
                }
                System.out.println("保存成功");
            }else{
                System.out.println("SD卡不存在或者不可读写");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
