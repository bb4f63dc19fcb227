package Modbus;

import java.util.Vector;

/***
 * 放到这个里面的，就是系统要用到的所有信息
 *
 */
public class Interface {
	public static boolean modbusstart=false;//modbus启动没有
	public static int port=7000;//modbus端口号
	/**
	 * All these vectors run in parallel: index i in each one belongs to the same connection, so
	 * entries are always added and removed in every vector together, holding ip's lock.
	 */
	public static Vector<String> ip = new Vector<String>();
	public static Vector<Integer> returnid = new Vector<Integer>();
	public static Vector<Integer> returnheart = new Vector<Integer>();
	public static Vector<String> returndata = new Vector<String>();//modbus测试
	public static Vector<Integer> returnLabel= new Vector<Integer>();
	public static Vector<Integer> returnOrderNumber= new Vector<Integer>();
	public static Vector<Integer> returnBaseStation= new Vector<Integer>();
	public static Vector<Integer> returnDistance= new Vector<Integer>();
	public static Vector<Integer> returnElectricity= new Vector<Integer>();
	public static Vector<Integer> returnkey= new Vector<Integer>();	
	
	
	
	
	
}
