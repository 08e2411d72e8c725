/*
 * Wraps one nested UserAddress made of name, telephone and address strings, all plain mutable
 * fields without checks. Callers must test getUserAddress for null before reading any of them.
 */
package com.pritania.entity;

/**
 * The user's default address; userAddress is null when there is none.
 */
public class UserAddressBean {
    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * telephone is a plain String, so this class neither checks nor normalizes its format.
     */
    public static class UserAddress {
        private String name;
        private String telephone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
