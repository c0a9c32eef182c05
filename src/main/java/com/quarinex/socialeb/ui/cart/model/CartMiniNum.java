/*
 * Holds the cart counts as a list of type and count pairs plus one int flag; finding the count of
 * a type means walking CartNum for a matching Type.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.util.List;

/**
 * Cart counts by type (1 online, 3 scan) and the flag of the mini cart.
 */
public class CartMiniNum {

    /**
     * Null until set; a type absent from the list has no entry here at all.
     */
    private List<TypeNum> CartNum;
    private int Flag;

    public List<TypeNum> getCartNum() {
        return CartNum;
    }

    public void setCartNum(List<TypeNum> CartNum) {
        this.CartNum = CartNum;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public static class TypeNum {

        private int Type;
        private int Num;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

    }

}
