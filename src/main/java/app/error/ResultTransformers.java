/*
 * Supplies an Rx transformer that first turns stream errors into the app's exceptions via
 * NetworkExceptionHandler. It then fails any entity whose isSuccessful is false with a
 * KResultException carrying that entity's code and message.
 */
package app.error;

import com.quarinex.socialeb.network.bean.ExBaseEntity;
import com.quarinex.socialeb.network.exception.KResultException;
import com.quarinex.socialeb.network.exception.NetworkExceptionHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResultTransformers {

    public static <T extends ExBaseEntity> ObservableTransformer<T, T> resultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Order matters: the error mapper sits before the flatMap, so a KResultException
                // raised by ResultChecker reaches subscribers without passing through the mapper.
                return upstream.onErrorResumeNext(new ErrorMapper<T>())
                        .flatMap(new ResultChecker<T>());
            }
        };
    }

    public static class ResultChecker<T extends ExBaseEntity> implements Function<T, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(T entity) throws Exception {
            if (entity.isSuccessful()) {
                return Observable.just(entity);
            }
            return Observable.error(new KResultException(entity.getCode(), entity.getMessage()));
        }
    }

    public static class ErrorMapper<T> implements Function<Throwable, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Throwable throwable) throws Exception {
            return Observable.error(NetworkExceptionHandler.handleException(throwable));
        }
    }
}
