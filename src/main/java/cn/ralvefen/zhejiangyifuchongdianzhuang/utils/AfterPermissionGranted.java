/*
 * Method annotation kept at run time, so it can be read through reflection, that carries a single
 * required int value.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**权限选择结束后可以使用该注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {
    int value();
}
