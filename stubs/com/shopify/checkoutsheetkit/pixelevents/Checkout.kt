// Stand-in for the checkout sheet kit's Checkout, which no registry here serves.
package com.shopify.checkoutsheetkit.pixelevents

class Checkout
