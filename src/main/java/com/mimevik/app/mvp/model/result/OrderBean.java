/*
 * An empty type with no fields. OrderListResult uses it as its record type.
 */
package com.mimevik.app.mvp.model.result;

public class OrderBean
{
}
