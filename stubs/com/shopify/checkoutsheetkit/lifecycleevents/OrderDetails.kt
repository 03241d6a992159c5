// Stand-in for the checkout sheet kit's OrderDetails, which no registry here serves.
package com.shopify.checkoutsheetkit.lifecycleevents

class OrderDetails
