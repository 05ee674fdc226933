/*
 * Screen that queries a SOAP weather web service for one city and shows the answer as toasts.
 * onCreate starts a thread that builds a version 1.1, .NET-style request with ksoap2 and sends it
 * to the server_ip string plus URL. The thread toasts the raw response, then parses properties 5
 * to 7 into a short summary and toasts that too.
 */
package com.drabevo.frcltravel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.drabevo.frcltravel.app.util.Common;

import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyWeatherActivity extends Activity{  
	 
	  // 这里会先定义一个用于调用的方法名称  
	  private static final String METHOD_NAME = "getWeatherbyCityName";  
	  // 该方法所在的命名空间  
	  private static final String NAMESPACE = "http://WebXml.com.cn/";  
	  // 定义WebService的URL  
	  private static String URL = "/webservices/weatherwebservice.asmx"; 
	  
	  /**
	   * Must match the operation named by NAMESPACE and METHOD_NAME; it is sent as the SOAP action
	   * of the call.
	   */
	  private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
	  
	  // WebService返回的天气详情  
	  private SoapObject detail;  
	  
	  /**
	   * Built by parseWeather on the worker thread and read only there.
	   */
	  private String weatherToday ;    
		  
		  @Override  
		  public void onCreate(Bundle savedInstanceState) {  
		   super.onCreate(savedInstanceState);  
		   setContentView(R.layout.main);
		   
		   // The call blocks, so it runs off the main thread; handler shows its toasts.
		   new Thread(new Runnable() {
			   public void run() {
				   getWeather("北京"); 
			   }
		   }).start();
		  }  
	  
		  /**
		   * Created with the activity on the main thread, so toasts posted from the worker thread
		   * show there.
		   */
		  private Handler handler = new Handler() {
			  public void handleMessage(Message msg) {
				  Toast.makeText(MyWeatherActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
			  }
		  };
	  
		  
		    // 这里获得WebService提供的天气详情信息    
	  public void getWeather(String cityName) {  
		  // ht.call blocks the calling thread, a worker thread started by onCreate. Any failure
		  // here (network, cast or parse) is only printed, and no toast appears.
		  try {  
		    // 这里会生成一个请求对象，传递两个参数，一个是命名空间，一个是调用的方法名称  
		   SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);  
		        // 将要查询的城市作为参数传入  
		    rpc.addProperty("theCityName", cityName);  
		        
		     // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本  
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
		      
		    // 添加一个请求对象  
		    envelope.bodyOut = rpc;  
		    // 设置是否调用的是.Net开发的WebService  
		    envelope.dotNet = true;  
		    envelope.setOutputSoapObject(rpc);  
		          
		    // The full address is the server_ip string resource with URL appended.
		    HttpTransportSE ht = new HttpTransportSE(getString(R.string.server_ip) + URL);  
		    ht.debug=true;
		    // 使用call方法调用WebService方法
		    
		    Log.d("before invoke getWeatherbyCityName",Common.getTodayTotal());
		    ht.call(SOAP_ACTION, envelope);  
		    Log.d("before invoke getWeatherbyCityName",Common.getTodayTotal());
		    // 使用getResponse方法获得WebService方法的返回结果  
		    detail = (SoapObject) envelope.getResponse();
		    
		    // The raw response is toasted first, so a failed parse below still leaves this toast.
		    handler.obtainMessage(0, detail.toString()).sendToTarget();  
		    
		    parseWeather(detail);  
		       
		  } catch (Exception e) {  
		   e.printStackTrace();     
		  }  
		 }  
		  
		 private void parseWeather(SoapObject detail) throws UnsupportedEncodingException {    
		   // 依次获得detail中的数据  
		   String date = detail.getProperty(6).toString();    
		      
		   // Property 6 is split on spaces: a value "A B" gives today A and weather B. With no
		   // space, index 1 throws, getWeather catches it, and the summary toast is lost.
		   weatherToday = "今天：" + date.split(" ")[0];   
		   weatherToday += "\n天气：" + date.split(" ")[1];  
		   weatherToday += "\n气温：" + detail.getProperty(5).toString();    
		   weatherToday += "\n风力：" + detail.getProperty(7).toString()+"\n";
		   
		   handler.obtainMessage(0, weatherToday).sendToTarget(); 
		 }   
	  
}
