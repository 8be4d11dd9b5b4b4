package com.jalrenix.app.service.assistant;

import android.text.TextUtils;

import com.jalrenix.app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class implements base functionality for any external products.
 * 
 * 
 */
public final class BaseProduct implements Product {
    /**
     * Product id.
     */
    private final long id;

    /**
     * Category.
     */
    private final String category;

    /**
     * Title.
     */
    private final String title;

    /**
     * Description.
     */
    private final String description;

    /**
     * Price.
     */
    private final int price;

    /**
     * Creates new BaseProduct.
     * 
     * @param it
     *            JSON product data.
     * @throws JSONException
     *             if JSON data are incorrect
     * @throws IllegalArgumentException
     *             if any fields are missing from JSON data
     */
    public BaseProduct(JSONObject it) throws JSONException {
        // All six keys are checked before any read, so a missing one raises
        // IllegalArgumentException naming it rather than a JSONException.
        final String fieldName = JsonUtil.findMissingKey(it, "id", "alias",
                "cat", "title", "desc", "price");
        if (!TextUtils.isEmpty(fieldName)) {
            throw new IllegalArgumentException(
                    "Can't init BaseProduct with empty field '" + fieldName
                            + "'");
        }
        id = it.getLong("id");
        // The alias is read but not kept.
        it.getString("alias");
        category = it.getString("cat");
        title = it.getString("title");
        description = it.getString("desc");
        // price must be an int or a numeric string; otherwise getInt throws JSONException.
        price = it.getInt("price");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getId() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getPrice() {
        return price;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCategory() {
        return category;
    }

    /**
     * Returns the same title as getTitle.
     */
    public final String getTitleText() {
        return title;
    }

    public final String getDescription() {
        return description;
    }
}
