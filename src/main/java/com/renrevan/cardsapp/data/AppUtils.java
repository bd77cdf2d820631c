/*
 * Static helpers for card images: resolving a drawable id from a file name, copying a packaged
 * image into a file, sharing it through a send chooser, setting wallpaper and keeping a rated flag
 * in default shared preferences. Sharing starts with shareCachedImage, which copies the card into
 * the app cache as card.png and hands out a FileProvider URI. On any failure it falls back to
 * shareImage, which copies to the external save directory and sends a file URI. Both copy paths
 * read through MainActivity.appContext, so that static context must be set first.
 */
package com.renrevan.cardsapp.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.renrevan.cardsapp.MainActivity;
import com.renrevan.cardsapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
    //通过名称获取应用中drawable资源的id
    public static int getResourceId(Context context, String drawableName) {
        Resources res = context.getResources();
        // Resource names carry no extension, so everything from the first dot on is dropped:
        // "card_5.png" becomes "card_5". getIdentifier then yields 0 when no drawable matches.
        int index = drawableName.indexOf(".");
        drawableName = index > -1 ? drawableName.substring(0, index) : drawableName;
        int resId = res.getIdentifier(drawableName, "drawable", context.getPackageName());
        return resId;
    }

    //保存卡片数据到本地
    public static File saveResourceFile(int resourceId, String drawableName) {
        File outFile = null;
        File outDir = new File(getSaveDirectory());
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // getSaveDirectory ends in a slash, so plain concatenation gives a full path. A name with
        // no dot gets ".jpg" added, so "card_5" is written as GifLove/card_5.jpg.
        String fname = getSaveDirectory() + drawableName;
        if(!fname.contains(".")) {
            fname = fname + ".jpg";
        }
        outFile = new File(fname);
        // An existing file is returned as it is, without copying again, so later shares of the
        // same card reuse the earlier copy.
        if(!outFile.exists()) {
            InputStream is = null;
            OutputStream os = null;
            // openRawResource on the drawable id streams the packaged image bytes, which are
            // copied unchanged into the new file.
            try {
                is = MainActivity.appContext.getResources().openRawResource(resourceId);
                outFile.createNewFile();
                os = new FileOutputStream(fname);
                copyStream(is, os);
                // Each stream is set to null right after it is closed, so the finally block only
                // closes what an exception left open.
                is.close();
                is = null;
                os.flush();
                os.close();
                os = null;
            } catch (Exception e) {
                // Any failure during the copy makes the result null, which shareImage reports with
                // a toast.
                outFile=null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return outFile;
    }
//保存位置
    public static String getSaveDirectory() {
        // The trailing slash is what saveResourceFile relies on when it appends the file name.
        return Environment.getExternalStorageDirectory()+"/GifLove/";
    }

    /**
     * This is the fallback share path. It copies the card to external storage and sends a file URI
     * through a chooser. A toast appears when the copy returns null or no app takes the intent.
     */
    public static void shareImage(Context context, int resourceId, String resourceName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File result = saveResourceFile(resourceId, resourceName);
        if (result != null) {
            Uri uri = Uri.fromFile(result);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_dialog_title)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "There are no social apps installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "share failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A resourceId of 0 or more is applied with setResource and icon is ignored. A negative id
     * sets icon as a bitmap instead. An IOException from either call becomes a toast.
     */
    public static void setWallpaper(Context context, Bitmap icon, int resourceId) {
        try {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
            if (resourceId > -1) {
                myWallpaperManager.setResource(resourceId);
            } else {
                myWallpaperManager.setBitmap(icon);
            }
        } catch (IOException e) {
            Toast.makeText(context, "set wallpaper failed", Toast.LENGTH_LONG).show();
        }
    }

    public static void setRated(Context context, boolean rated) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously; its boolean result is not checked. isRated reads the same
        // RATE key.
        sp.edit().putBoolean("RATE", rated).commit();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed here,
     * so the caller owns both.
     */
    public static void copyStream(InputStream src, OutputStream dst) throws IOException {
        byte[] data = new byte[1024];
        int n;
        while ((n = src.read(data)) != -1) {
            dst.write(data, 0, n);
        }
    }

    public static boolean isRated(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent RATE key reads as false, so a fresh install counts as not rated.
        return sp.getBoolean("RATE", false);
    }

    public static boolean showChoiceDialog(Context context, String title, String[] items, final DialogInterface.OnClickListener firstClickListener, final DialogInterface.OnClickListener secondClickListener) {
        // Returns false without showing anything for a null context or a finishing activity, so
        // callers can tell whether the dialog appeared.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            boolean isFinished = ((Activity) context).isFinishing();
            if (isFinished) {
                return false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Only the first two rows are routed, to the first and second listener with fixed
                // indexes 0 and 1. Rows past the second call neither listener, and the listener
                // for a row that is shown must not be null.
                if (which == 0) {
                    firstClickListener.onClick(dialog, 0);
                } else if (which == 1) {
                    secondClickListener.onClick(dialog, 1);
                }
            }
        });
        builder.create().show();
        return true;
    }

    public static File saveCardToCache(int resourceId, String resourceName) throws Exception {
        File outFile = null;
        // getCacheDirectory throws when the cache is unavailable, and that exception leaves this
        // method. Copy errors below only make it return null.
        File outDir = new File(getCacheDirectory());
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // The cached file always has the same name, card.png, and is deleted first, so each call
        // replaces the previous card.
        String fname = getCacheDirectory() + "card.png";
        outFile = new File(fname);
        if(outFile.exists()) {
            outFile.delete();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = MainActivity.appContext.getResources().openRawResource(resourceId);
            outFile.createNewFile();
            os = new FileOutputStream(fname);
            copyStream(is, os);
            is.close();
            is = null;
            os.flush();
            os.close();
            os = null;
        } catch (Exception e) {
            outFile=null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outFile;

    }

    public static String getCacheDirectory() throws Exception {
        File dir = MainActivity.appContext.getCacheDir();
        // A null or missing cache directory becomes a bare Exception, which shareCachedImage
        // catches in order to fall back to shareImage.
        if (dir == null || !dir.exists()) {
            throw new Exception();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static void shareCachedImage(Context context, int resourceId, String resourceName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File result = null;
            // This is the preferred share path. A null copy result or an exception switches to
            // shareImage and returns, so the chooser below only runs with a cached file.
            try {
                result = saveCardToCache(resourceId, resourceName);
                if(result == null) {
                    shareImage(context, resourceId, resourceName);
                    return;
                }
            } catch (Exception e) {
                shareImage(context, resourceId, resourceName);
                return;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, result));
            // The read grant lets the receiving app open the content URI for the private cache
            // file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_dialog_title)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "There are no social apps installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Catches anything else, such as getFileUri rejecting the file, and retries through
            // shareImage.
            shareImage(context, resourceId, resourceName);
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "com.renrevan.cardsapp.fileprovider", file);
    }

}
