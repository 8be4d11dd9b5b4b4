/*
 * Keeps a small cart state for the assistant's key/value and method-call scheme: a payment status,
 * a current product and an alias. getValue reads that state, setValue writes it, and invokeMethod
 * changes it by name. setProduct looks a product up in AssistantRepository by alias and stores it,
 * so later "cur_product.price", "cur_product.name" and "cur_product.category" reads come from that
 * product. Keys and method names not handled here are passed to BaseService.
 */
package com.jalrenix.app.service;

import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.BaseProduct;
import com.jalrenix.app.service.assistant.CartItem;
import com.jalrenix.app.service.assistant.ProductException;

public class CartService extends BaseService {

    private static final String TAG = CartService.class.getSimpleName();

    /**
     * Last status parsed by PaymentStatus.fromValue; getValue("result") returns its string form,
     * or null while it is unset.
     */
    private PaymentStatus result;
    private CartItem product;
    private String alias;

    public CartService(MAssistantService callback) {
        super(callback);
    }

    @Override
    public Object getValue(String key) {


        Object result = null;
        if("result".equals(key)) {
            if(this.result != null) {
                result = this.result.toString();
            }
        } else if("cur_alias".equals(key)) {

            result = alias;

        } else if("cur_product".equals(key)) {
            result = product;
        } else if(key.startsWith("cur_product")) {
            // skips the "cur_product" prefix and its separator
            String property = key.substring(12);
            // With no product stored, every "cur_product…" key yields null, even a property this
            // class does not know.
            if(product == null) {
                result = null;
                return result;
            }
            if("price".equals(property)) {
                result = product.getPrice();
            } else if("name".equals(property)) {
                result = product.getTitle();
            } else if("category".equals(property)) {
                result = product.getCategory();
            } else {
                // Unknown properties fall back to the base lookup with the full key, e.g.
                // "cur_product.size".
                result = super.getValue(key);
            }
        } else {
            result = super.getValue(key);
        }
        return result;
    }

    @Override
    public void setValue(String key, Object value) {
        if("result".equals(key)) {
            result = PaymentStatus.fromValue(String.valueOf(value));
        } else if("cur_product".equals(key)) {

            // A value that is not a CartItem is ignored, so the previous product stays.
            if(value instanceof CartItem) {
                product = (CartItem)value;
            }

        } else if("cur_alias".equals(key)) {
            // A null value leaves the previous alias in place.
            if(value != null) {
                alias = String.valueOf(value);
            }
        } else {
            super.setValue(key, value);
        }
    }

    @Override
    public String getName() {
        return "cart";
    }

    @Override
    public Object invokeMethod(String methodName, Object methodArg) {

        Object result = false;

        if("setResult".equals(methodName)) {
            this.result = PaymentStatus.fromValue(String.valueOf(methodArg));
            result = true;

        } else if("setProduct".equals(methodName)) {
            // String.valueOf turns a null argument into "null", which is not empty, so such a call
            // goes on to the lookup.
            String alias = String.valueOf(methodArg);
            if(TextUtils.isEmpty(alias)) {
                return false;
            }


            BaseProduct product = null;
            AssistantRepository repository = AssistantRepository.getInstance(service);
            // A ProductException counts the same as "not found": in both cases the stored product
            // is cleared and false is returned.
            try {
                product = repository.findProduct(alias);
            } catch (ProductException e) {
                product = null;
            }

            this.product = product;
            result = product != null;

        } else {
            result = super.invokeMethod(methodName, methodArg);
        }

        return result;
    }
}
