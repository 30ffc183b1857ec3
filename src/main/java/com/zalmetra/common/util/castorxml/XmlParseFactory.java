/*
 * Converts between XML files and objects through a Castor mapping file: load reads a file into an
 * object graph and save writes one back out. Each call builds a fresh Mapping from the given path,
 * so nothing is cached or shared between calls.
 */
package com.zalmetra.common.util.castorxml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * xml解析工厂类，基于castor实现xml与实体对象之间的转换
 */
public class XmlParseFactory {
	/**
	 * 读取xml文件，生成实体对象
	 *
	 * @param filepath
	 *            xml文件地址
	 * @param mappingPath
	 *            实体配置文件路径
	 * @return 实体对象
	 * @throws Exception
	 */
	public final static Object load(String filepath, String mappingPath) throws Exception {
		Mapping map = new Mapping();
		map.loadMapping(mappingPath);
		// The path is passed as the SAX system identifier, so the parser resolves it itself.
		InputSource reader = new InputSource(filepath);
		Unmarshaller unmarshaller = new Unmarshaller(map);
		Object instance = unmarshaller.unmarshal(reader);
		return instance;
	}

	/**
	 * 保存对象到文件
	 *
	 * @param o
	 *            要保存的对象
	 * @param filePath
	 *            保存到那个位置（包含文件名称）
	 * @param mappingPath
	 *            实体配置文件地址
	 * @throws Exception
	 */
	public final static void save(Object o, String filePath, String mappingPath) throws Exception {
		Mapping map = new Mapping();
		map.loadMapping(mappingPath);
		// written in the gbk that the marshaller declares
		Writer writer = new OutputStreamWriter(new FileOutputStream(filePath), "gbk");
		try {
			Marshaller marshaller = new Marshaller(writer);
			marshaller.setEncoding("gbk");
			marshaller.setMapping(map);
			marshaller.marshal(o);
		} finally {
			// Closing in finally releases the file even when marshalling throws, though a partly
			// written file is left behind.
			writer.close();
		}
	}

}
