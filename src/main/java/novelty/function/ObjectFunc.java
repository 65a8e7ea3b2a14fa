package novelty.function;

import java.lang.reflect.Method;

public class ObjectFunc {

    /**
     * Tenta executar um metodo em um objeto, sem parametros
     *
     * @param object
     * @param method
     * @return
     */
    public static Object invokeMethod(Object object, String method) {
        return invokeMethod(object, method, null, null);
    }

    /**
     * Tenta executar um metodo em um objeto, com parametros; em caso de falha
     * retorna a excecao
     *
     * @param object
     * @param method
     * @param parameterTypes
     * @param args
     * @return
     */
    public static Object invokeMethod(Object object, String method, Class[] parameterTypes, Object[] args) {
        try {
            // Failures are printed, and the exception object itself is returned. Callers must
            // check for Throwable to tell it from a real return value.
            return invokeMethodException(object, method, parameterTypes, args);
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }

    /**
     * Invoca um metodo sem parametros, lancando a excecao ocorrida na invocacao
     *
     * @param object
     * @param method
     * @return
     * @throws Exception
     */
    public static Object invokeMethodException(Object object, String method) throws Exception {
        return invokeMethodException(object, method, null, null);
    }

    /**
     * Invoca um metodo em um objeto
     *
     * @param object
     * @param method
     * @param parameterTypes
     * @param args
     * @return
     * @throws Exception
     */
    public static Object invokeMethodException(Object object, String method, Class[] parameterTypes, Object[] args)
            throws Exception {
        // A null target or blank method name returns null without invoking anything.
        if (object == null || UtilFunc.isClear(method)) {
            return null;
        }
        Class cls = object.getClass();
        // Only public methods are found, inherited ones included. Null parameterTypes means no
        // parameters. Exceptions thrown by the method arrive wrapped in InvocationTargetException.
        Method meth = cls.getMethod(method, parameterTypes);
        return meth.invoke(object, args);
    }

    /**
     * Ajusta a maneira de uma property
     *
     * @param property
     * @return
     */
    private static String adjustProperty(String property) {
        // Trims, then upper-cases only the first character, e.g. "name" gives "Name". The rest
        // keeps its case.
        String prop = property.trim();
        if (prop.length() == 1) return prop.toUpperCase();
        return prop.substring(0, 1).toUpperCase() + prop.substring(1);
    }

    /**
     * Obtem um nome do metodo get a partir de uma property
     *
     * @param property
     * @return
     */
    public static String getMethodGetFromProperty(String property) {
        // A blank property yields "" rather than a bare "get".
        if (UtilFunc.isClear(property)) {
            return "";
        }
        return "get" + adjustProperty(property);
    }

    /**
     * Obtem um nome do metodo is a partir de uma property
     *
     * @param property
     * @return
     */
    public static String getMethodIsFromProperty(String property) {
        if (UtilFunc.isClear(property)) {
            return "";
        }
        return "is" + adjustProperty(property);
    }

    /**
     * Obtem um nome do metodo set a partir de uma property
     *
     * @param property
     * @return
     */
    public static String getMethodSetFromProperty(String property) {
        if (UtilFunc.isClear(property)) {
            return "";
        }
        return "set" + adjustProperty(property);
    }

}
