/*
 * IoC AOP maker for @ViReturn: each annotated method gets one interceptor that runs the call and
 * turns its outcome into a Result, so callers receive a Result object in place of a raw value or
 * an exception.
 */
package io.v.nutz.annontation;

import cn.wizzer.framework.base.Result;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.nutz.aop.MethodInterceptor;
import org.nutz.ioc.Ioc;
import org.nutz.ioc.aop.SimpleAopMaker;
import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 给带 @ViReturn 的方法加上返回值包装, 它在 @Aop 的事务之外, 所以异常时事务先回滚
 */
@IocBean(name = "$aop_viReturn")
public class ViReturnAopMaker extends SimpleAopMaker<ViReturn> {

    public List<? extends MethodInterceptor> makeIt(ViReturn viReturn, Method method, Ioc ioc) {
        return Collections.singletonList(chain -> {
            try {
                chain.doChain();
                // A value that is already a Result passes through; anything else, null included,
                // becomes the data of a success Result.
                if (!(chain.getReturn() instanceof Result)) {
                    chain.setReturnValue(Result.success().addData(chain.getReturn()));
                }
            } catch (Throwable e) {
                // Any Throwable, Errors included, ends here as an error Result carrying only the
                // message.
                chain.setReturnValue(Result.error().addMsg(e.getMessage()));
            }
        });
    }
}
