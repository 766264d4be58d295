package cn.ralvefen.commonlibrary.okgo.rx;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of OkGoWrapper's observables: each value reaches onSuccess, an error reaches onFailure
 * with the text of the registered ErrorTranslator.
 */
public abstract class OkObserver<T> implements Observer<T> {

    public abstract void onSuccess(T bean);

    public abstract void onFailure(String message, Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(OkGoWrapper.instance().translate(e), e);
    }

    @Override
    public void onComplete() {
    }
}
