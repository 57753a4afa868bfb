/*
 * An empty type: it declares no fields, so it carries no data.
 */
package com.mimevik.app.mvp.model.result;

public class LoginResult
{
}
