/*
 * Root Nutz MVC configuration: IoC from the ioc/ JS files, annotations under io.v.nutz and
 * transactions, Beetl views, MainSetup at startup, the chain.js action chain, and a Shiro action
 * filter whose refusal view is HTTP 403.
 */
package io.v.nutz;

import org.beetl.ext.nutz.BeetlViewMaker;
import org.nutz.integration.shiro.ShiroActionFilter;
import org.nutz.mvc.annotation.By;
import org.nutz.mvc.annotation.ChainBy;
import org.nutz.mvc.annotation.Filters;
import org.nutz.mvc.annotation.IocBy;
import org.nutz.mvc.annotation.Modules;
import org.nutz.mvc.annotation.SetupBy;
import org.nutz.mvc.annotation.Views;

@Modules
@IocBy(args = {"*js", "ioc/", "*anno", "io.v.nutz", "*tx"})
@Views(BeetlViewMaker.class)
@Filters(@By(type = ShiroActionFilter.class, args = "http:403"))
@SetupBy(MainSetup.class)
@ChainBy(args = "chain.js")
public class MainModule {
}
