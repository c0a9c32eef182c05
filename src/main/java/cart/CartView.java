/*
 * Callbacks the presenter drives: three ways to show loaded cart data, one for tip info, and two
 * for errors.
 */
package cart;

import com.quarinex.socialeb.ui.cart.model.CartMiniData;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;

public interface CartView {


    void showCartData(CartMiniData data);


    void showCartSummary(CartMiniData data);


    void showCartList(CartMiniData data);

    void showCartTip(CartTipModel.CartTipInfo data);


    void showError(String msg);


    void showErrorCode(int errorCode);
}
