package hz.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Each helper looks up a method declared directly in the class, private ones included. Except for
 * invoke1, each calls it on a new instance built through a public constructor.
 */
public class InvokeUtil {
    
    
    public static Object invoke(Class Mcl, String Mname) throws Exception {
        // getDeclaredMethod finds only methods declared in Mcl itself, not inherited ones.
        // setAccessible below makes private ones callable.
        Method m = Mcl.getDeclaredMethod( Mname );
        // Mcl must have a public no-argument constructor, or getConstructor throws
        // NoSuchMethodException.
        Constructor cm = Mcl.getConstructor( );
        boolean accessFlag = m.isAccessible();
        m.setAccessible(true);
        Object object = m.invoke(cm.newInstance());
        // The accessible flag is restored only when the call returns normally.
        m.setAccessible(accessFlag);
        return object;
    }
    
    
    
    /**
     *
     * @param Mcl 类对象
     * @param MclParameterTypes 构造方法参数类型
     * @param MclParameterValues 构造方法参数值
     * @param Mname 反射的方法名字
     * @return 方法返回值
     * @throws java.lang.Exception
     */
    public static Object invoke(Class Mcl,Class[] MclParameterTypes,
            Object[] MclParameterValues,String Mname)
            throws Exception
    {
        Method m = Mcl.getDeclaredMethod( Mname );
        Constructor cm = Mcl.getConstructor( MclParameterTypes );
        boolean accessFlag = m.isAccessible();
        m.setAccessible(true);
        
        // MclParameterValues must match MclParameterTypes in count and order.
        Object object = m.invoke(cm.newInstance(MclParameterValues));
        m.setAccessible(accessFlag);
        return object;
    }
    
    /**
     *
     * @param Mcl Class
     * @param MclParameterTypes Class[]
     * @param MclParameterValues Object[]
     * @param Mname String
     * @param MparameterTypes Class[]
     * @param MparameterValues Object[]
     * @throws Exception
     * @return Object
     */
    public static Object invoke(Class Mcl,Class[] MclParameterTypes,
            Object[] MclParameterValues,
            String Mname,
            Class[] MparameterTypes,Object[] MparameterValues )
            throws Exception
    {
        Method m = Mcl.getDeclaredMethod( Mname ,MparameterTypes );
        Constructor cm = Mcl.getConstructor( MclParameterTypes );
        boolean accessFlag = m.isAccessible();
        m.setAccessible(true);
        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
        Object object = m.invoke(cm.newInstance(MclParameterValues),MparameterValues);
        m.setAccessible(accessFlag);
        return object;
    }
    
    
    /**
     *
     * @param Mcl    Class 类对象
     * @param Mname    String 反射的方法名字
     * @param MparameterTypes   Class[] 方法参数类型
     * @param MparameterValues  Object[]    方法参数值
     * @return   Object
     */
    public static Object invoke(Class Mcl,String Mname,Class[] MparameterTypes,Object[] MparameterValues )
    throws Exception
    {
        
        Method m = Mcl.getDeclaredMethod( Mname , MparameterTypes );
        Constructor cm = Mcl.getConstructor( );
        boolean accessFlag = m.isAccessible();
        m.setAccessible(true);
        Object object = m.invoke(cm.newInstance(),MparameterValues);
        m.setAccessible(accessFlag);
        return object;
    }
    
    /**
     *
     * @param Mcl    Object 调用方法的对象
     * @param Mname    String 反射的方法名字
     * @param MparameterTypes   Class[] 方法参数类型
     * @param MparameterValues  Object[]    方法参数值
     * @throws Exception
     * @return Object
     */
    public static Object invoke1(Object Mcl,String Mname,Class[] MparameterTypes,Object[] MparameterValues )
    throws Exception
    {
        // Calls the method on the given object rather than on a new instance. The lookup uses the
        // object's runtime class, so a method declared only in a superclass is not found.
        Method m = Mcl.getClass().getDeclaredMethod( Mname , MparameterTypes );
        boolean accessFlag = m.isAccessible();
        m.setAccessible(true);
        Object object = m.invoke(Mcl,MparameterValues);
        m.setAccessible(accessFlag);
        return object;
    }
    
    
}
