/*
 * Turns on the Modbus flag, constructs touchuanserver, then starts a thread that prints every
 * connection slot in Interface's parallel vectors every 500 ms.
 */
package Modbus;

import com.cn.jalriro.touchuanserver;

public class lizi implements Runnable{
	public static void main(String []args){
		Interface.port=7000;
		Interface.modbusstart=true;
		if(Interface.modbusstart){
		new touchuanserver();
		}//modbus启动
		/**
		 * 启动打印线程，定时输出所有连接的数据
		 */
		lizi lizi1=new lizi();
		Thread t=new Thread(lizi1);
		t.start();	
	}
	public void run(){
		while(true){//这里就是打印出所有连接数据信息
			try {
				Thread.sleep(500);//500ms
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Holding ip's lock, the same lock the connect and close handlers take to add or
			// remove slots, keeps the vectors from changing length while a row is printed.
			synchronized (Interface.ip) {
				for(int i=0;i<Interface.ip.size();i++){
					System.out.println("第"+i+"组数据返回"+ Interface.returndata.get(i)+"设备id"+Interface.returnid.get(i)+"ip:"+Interface.ip.get(i)
							+"心跳："+Interface.returnheart.get(i)+"标签:"+Interface.returnLabel.get(i)
							+"基站:"+Interface.returnBaseStation.get(i)+"距离:"+Interface.returnDistance.get(i)
									+"电量:"+Interface.returnElectricity.get(i)+"按键："+Interface.returnkey.get(i));
				}
			}
		}	
	}
}
