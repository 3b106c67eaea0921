package com.gx.lyf.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.webkit.MimeTypeMap;

import com.gx.lyf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Goods pages and price formats. Amounts given as int (or as the string of an int) are in fen;
 * strings passed to setPriceHtml are already in yuan.
 */
public class GoodsUtils {

    /**
     * Opens the goods detail page cls, which reads the extra "goods_id".
     */
    public static void goGoodsInfo(Context context, Class<?> cls, String goodsId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * Opens the goods list page cls, which reads the extras "cate_id" and "title".
     */
    public static void goGoodsList(Context context, Class<?> cls, String cateId, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("cate_id", cateId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 1250 gives "￥12.50".
     */
    public static String setPrice(int fen) {
        return "￥" + yuan(fen);
    }

    /**
     * "1250" gives "12.50". A value that is not a number is returned as it is.
     */
    public static String setPriceNoSymbol(String fen) {
        try {
            return yuan(Double.parseDouble(fen));
        } catch (NumberFormatException | NullPointerException e) {
            return fen;
        }
    }

    /**
     * The yuan amount in the list price style (R.string.list_goods_price).
     */
    public static Spanned setPriceHtml(Context context, String price) {
        return Html.fromHtml(context.getString(R.string.list_goods_price, price));
    }

    /**
     * Writes bmp as a JPEG into GXTC/ShareImg on external storage and has the media scanner add it
     * to the gallery. IO errors are only printed.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        File dir = new File(Environment.getExternalStorageDirectory(), "GXTC/ShareImg");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()},
                    new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")}, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String yuan(double fen) {
        return new DecimalFormat("0.00").format(fen / 100d);
    }
}
