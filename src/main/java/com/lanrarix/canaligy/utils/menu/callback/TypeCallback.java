/*
 * Serializable single-method callback that receives one value of type T.
 */
package com.lanrarix.canaligy.utils.menu.callback;

import java.io.Serializable;

public interface TypeCallback<T> extends Serializable {
     void callback(T data);

}
