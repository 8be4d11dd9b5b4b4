/*
 * Static helpers that read GetJar settings from AppConfig and build GetJarItem values from app
 * resources. The token counts as configured only when it is non-empty, and extended mode also
 * depends on it.
 */
package com.jalrenix.app.offerwall.getjar;

import android.content.Context;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.voice.R;

public class GetJarHelper {

    private static final String TAG = GetJarHelper.class.getSimpleName();

    public static boolean isConfigured(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        return !StringUtils.isEmpty(config.getString("GETJAR_TOKEN", (String) null));
    }

    public static String getToken(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        // Returns null when no token is stored under GETJAR_TOKEN.
        return config.getString("GETJAR_TOKEN", (String) null);
    }

    /**
     * The price label formats the coin-cost integer resource with format_price. The description
     * embeds the given user id, and the item cost comes from the GetJar-currency integer resource.
     */
    public static GetJarItem createDefaultItem(Context context, String defaultUserId) {
        String productId = context.getString(R.string.get_jar_item_product_id);
        String description = context.getString(
                R.string.getjar_sell_item_description_format,
                defaultUserId
        );
        String priceLabel = context.getString(
                R.string.format_price,
                context.getResources().getInteger(R.integer.get_jar_item_cost_in_coins));
        Integer cost = context.getResources().getInteger(R.integer.get_jar_item_cost_in_get_jar_currency);
        return new GetJarItem(
                productId,
                priceLabel,
                description,
                cost);
    }

    public static GetJarItem createItem(Context context,
                                        String productId, String description,
                                        int priceInCoins, int priceInGetJarCoins) {
        // priceInCoins is used only for the label; priceInGetJarCoins becomes the item's cost.
        String priceLabel = context.getString(R.string.format_price, priceInCoins);
        return new GetJarItem(
                productId,
                priceLabel,
                description,
                priceInGetJarCoins);
    }

    public static boolean isExtendedMode(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        // Without a token this is false even if GETJAR_EXTENDED_MODE is true; otherwise it is that
        // flag, defaulting to false.
        return StringUtils.isEmpty(config.getString("GETJAR_TOKEN", (String) null)) == false
                ? config.getBoolean("GETJAR_EXTENDED_MODE", false)
                : false;
    }
}
