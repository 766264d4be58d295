package cn.ralvefen.commonlibrary.okgo.converter;

/**
 * Turns the raw reply text into the caller's bean, with no check of its code.
 */
public abstract class MyConverter<T> {

    protected final Class<T> clazz;

    public MyConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract T convert(String stringResponse) throws Throwable;
}
