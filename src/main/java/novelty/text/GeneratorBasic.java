package novelty.text;

import flex.messaging.FlexContext;
import flex.messaging.util.UUIDUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import novelty.exception.NoveltyException;
import novelty.function.IOFunc;
import novelty.function.ObjectFunc;
import novelty.function.UtilFunc;
import novelty.text.annotation.MapObj;
import novelty.text.annotation.MapText;
import novelty.text.annotation.enumerated.EnumDataFormat;
import novelty.text.annotation.enumerated.EnumTypeGeneration;
import novelty.text.event.FinishedGenerateListener;
import novelty.text.event.FinishedGenerateSource;
import novelty.text.event.GeneratorReadingLineInfo;
import novelty.text.event.GeneratorReadingLineListener;
import novelty.text.event.GeneratorReadingLineSource;
import novelty.text.event.RegisterListener;
import novelty.text.event.RegisterSource;
import novelty.text.event.StringListener;
import novelty.text.event.StringSource;
import novelty.text.function.TextGeneratorFunc;
import novelty.text.pojo.BasicRegister;

/**
 * Builds a text file one line per register or raw line. Lines go to a temp file first; generate()
 * then rewrites it (placeholder and per-line listeners) and copies it to getFilePath() +
 * getFileName().
 */
public class GeneratorBasic {

	public static final String SESSION_NAME = "_Generator";
	/**
	 * Any occurrence in any line is replaced during generate() by the final line count. For
	 * example, a header holding this tag in a 3-line file becomes "3".
	 */
	public static final String TOTAL_FILE_LINES = "<++TOTAL_FILE_LINES--/>";
	public static final String NEW_LINE = "\r\n";
	public static final String CLEAR_VALUE_DELIMITER = " ";
	/**
	 * Every file in the temp path selected by this extension is deleted after generate() and
	 * whenever a temp path is set. Output kept in the same directory needs a different extension.
	 */
	public static final String TEMP_FILE_EXT = ".noveltygen";

	private String fileName;
	private String filePath;

	private String delimiter;
	private String maskDate;
	private char decimalSeparator;
	private boolean trim;
	private BigDecimal vrDefaultNumber;

	private StringSource beforeAddLine;
	private StringSource afterAddLine;
	private RegisterSource registerSource;
	private FinishedGenerateSource finishedGenerate;
	private GeneratorReadingLineSource generatorReadingLineSource;

	// Se verdadeiro, remove a acentuação do texto gerado.
	private boolean removeAccentuation;
	
	/*
	 * Determina se no fim dos campos/colunas será adicionado o delimitador.
	 * Ex: A|B|C. Adicionando o delimitador que é |, no fim ficará: A|B|C|
	 */
	private boolean includeEndDelimiter;
	
	/*
	 * Determina se no início dos campos/colunas será adicionado o delimitador.
	 * Ex: A|B|C. Adicionando o delimitador que é |, no começo ficará: |A|B|C
	 */
	private boolean includeStartDelimiter;
	
	private String tempPath;

	private EnumTypeGeneration type;

	private String tempDir;
	
	
	/**
	 * Each instance gets its own UUID-named tempDir, so parallel generators do not share temp
	 * files. The directory is created lazily by getTempPath()/getFilePath(). webFile needs a
	 * FlexContext servlet context at construction time.
	 */
	public GeneratorBasic(EnumTypeGeneration type) {
		this.type = type;
		beforeAddLine = new StringSource();
		afterAddLine = new StringSource();
		registerSource = new RegisterSource();
		finishedGenerate = new FinishedGenerateSource();
		generatorReadingLineSource = new GeneratorReadingLineSource();
		trim = false;
		removeAccentuation = false;
		includeEndDelimiter = true;
		includeStartDelimiter = true;
		
		if(type.equals(EnumTypeGeneration.webFile)) {
			tempDir = FlexContext.getServletContext().getRealPath("") + File.separator + "work" + 
			    	  File.separator + UUIDUtils.createUUID() + File.separator; 
		}
		else {
			tempDir = System.getProperty("java.io.tmpdir") + File.separator + UUIDUtils.createUUID() + File.separator;
		}
	}

	/**
	 * Carries an exception out of the worker thread so generate() can rethrow it on the caller's
	 * thread.
	 */
	private class ThreadException extends Thread {
		private Exception exception;
		public Exception getException() {
			return exception;
		}
		public void setException(Exception exception) {
			this.exception = exception;
		}		
	}

	private String getTempFileName() {
		return getTempPath() + "geracao" + TEMP_FILE_EXT;
	}

	private String getTempFileNameTmp() {
		return getTempPath() + "geracaoTmp" + TEMP_FILE_EXT;
	}

	/**
	 * Executa o gerador, na qual gera o arquivo no path e nome do arquivo dado ao objeto gerador.
	 * O processamento é executado em outra thread.
	 * @return boolean - se retornar true foi gerado o arquivo até o fim.
	 * @throws Exception
	 */
	public boolean generate() throws Exception {
		try {
			// The caller blocks until the worker ends, polling every 250 ms, so generate() behaves
			// synchronously.
			ThreadException th = new ThreadException() {

				@Override
				public void run() {
					setException(null);
					try {
						adjustGlobalVariables(getTempFileName());
						// Listeners receive the temp file path, which the finally block deletes
						// once generate() returns. They must read the file during the callback.
						finishedGenerate.notifyAll(getTempFileName());
					} catch (Exception e) {
						setException(e);
					}
				}

			};
			th.start();
			boolean interrupted = false;
			// An interrupt does not stop the wait. It is remembered and re-asserted on the current
			// thread after the worker finishes.
			while (th.isAlive()) {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
					interrupted = true;
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
			if (th.getException() != null) {
				throw th.getException();
			}
			// Runs only if the worker succeeded. After any failure the temp lines are still
			// deleted in finally, so registers must be added again.
			IOFunc.copiarArq(getTempFileName(), getFilePath() + getFileName());
		} finally {
			deleteFilesFromTempPath();
		}
		return true;
	}

	/**
	 * Adequada as variáveis globais. ex:Coloca no lugar de {@link #TOTAL_FILE_LINES} o valor correto.
	 * @param filePath - Path e nome do arquivo.
	 * @throws Exception
	 */
	private void adjustGlobalVariables(String filePath) throws Exception {
		// Two passes are needed because the total is only known after every line has been read.
		// The file is renamed to the Tmp name and rewritten under the original name.
		if(UtilFunc.isClear(filePath)) {
			return;
		}
		IOFunc.renomearArquivo(filePath, getTempFileNameTmp());
		BufferedReader br = new BufferedReader(new FileReader(getTempFileNameTmp()));
		String linha = null;
		long count = 0;
		while((linha = br.readLine()) != null) {
			count++;
		}
		br.close();

		br = new BufferedReader(new FileReader(getTempFileNameTmp()));
		BufferedWriter bw = new BufferedWriter(new FileWriter(getTempFileName()));
		try {
			int lineNumber = 0;
			// lineNumber is 1-based. Listeners see each line after the placeholder is replaced and
			// may change it.
			while((linha = br.readLine()) != null) {
				linha = linha.replace(TOTAL_FILE_LINES, count+"");
				GeneratorReadingLineInfo lineInfo = new GeneratorReadingLineInfo(linha, ++lineNumber);
				generatorReadingLineSource.adjustLine(lineInfo);
				linha = lineInfo.getLineStr();
				bw.write(linha, 0, linha.length());
				bw.newLine();
			}
		} finally {
			bw.close();
			br.close();
		}
	}

	/**
	 * Gera uma linha do objeto dado.
	 * @param register - objeto com as informações que serão gerada em forma de string.
	 * @return String - o objeto em string.
	 * @throws NoveltyException
	 */
	protected String getLine(BasicRegister register) throws NoveltyException {		
		// Field pieces are sorted by startPos, then by index, before concatenation. Output column
		// order does not depend on field declaration order.
		StringBuilder retorno = new StringBuilder();				
		Class classe = register.getClass();		
		
		List<MapObj> mapObj = getFieldClass(register, classe);
		
		Comparator<MapObj> comp = new Comparator<MapObj>() {

			@Override
			public int compare(MapObj o1, MapObj o2) {
				int vPos = o1.getPos().compareTo(o2.getPos());
				if (vPos == 0) {
					return o1.getIndex().compareTo(o2.getIndex());
				} else {
					return vPos;
				}
			}
		};
		
		Collections.sort(mapObj, comp);
		
		for ( MapObj i : mapObj) {
			retorno.append(i.getValue());
		}
		
		// With a non-empty delimiter and includeEndDelimiter, one delimiter is appended. For
		// example, "|A|B" becomes "|A|B|".
		if(isIncludeEndDelimiter() && !UtilFunc.isClear(getDelimiter()) ) {
			return retorno.toString() + getDelimiter();
		} else {
			return retorno.toString();
		}
	}

	/**
	 * Retorna todos os fields de uma classe.
	 * @param register - objeto que tem as informações.
	 * @param classe
	 * @return List<MapObj> - MapObj = classe que mapea um campo do register.
	 * @throws NoveltyException
	 */
	private List<MapObj> getFieldClass(BasicRegister register, Class classe)
			throws NoveltyException {
		
		List<MapObj> result = new ArrayList<MapObj>();			
		List<String> names = new ArrayList<String>();
		List<Field> fields = new ArrayList<Field>();
		
		/* Recuperar todos os campos da classe, evitando field duplicados */
		for (Class classeAux = classe; classeAux != Object.class; classeAux = classeAux.getSuperclass()) {
			List<Field> fieldsAux = new ArrayList<Field>();
			for(Field f : classeAux.getDeclaredFields()) {
				if(names.indexOf(f.getName()) < 0) {
					names.add(f.getName());
					fieldsAux.add(f);
				}
			}
			fields.addAll(0, fieldsAux);
		}

		result.addAll(getFields(fields, register));
		
		return result;
	}

	/**
	 * Retorna MapObj, que representa um campo do objeto/register
	 * @param fields - lista de fields
	 * @param register - objeto que tem os dados.
	 * @return List<MapObj> - MapObj = classe que mapea um campo do register.
	 * @throws NoveltyException
	 */
	private List<MapObj> getFields(List<Field> fields, BasicRegister register)
			throws NoveltyException {
		List<MapObj> result = new ArrayList<MapObj>();
		boolean firstField = true;
		
		for (Field i : fields) {		
			try {
				if (i.isAnnotationPresent(MapText.class)) {			
					MapText mapa = i.getAnnotation(MapText.class);					
					Object obj;
					// Primitive fields with bool format are read through the is-getter. All others
					// use the get-getter.
					if(mapa.format().equals(EnumDataFormat.bool) && i.getType().isPrimitive()) {
						obj = ObjectFunc.invokeMethod(register, ObjectFunc.getMethodIsFromProperty(i.getName()));
					} else {
						obj = ObjectFunc.invokeMethod(register, ObjectFunc.getMethodGetFromProperty(i.getName()));
					}
					// Enum values are turned into their text form by calling the method named in
					// nameEnumFuncTo.
					if(obj instanceof Enum) {
						obj = ObjectFunc.invokeMethod(obj, mapa.nameEnumFuncTo());
					}					
				
					// Delimited mode: each field is prefixed with the delimiter, except the first
					// annotated field in list order when includeStartDelimiter is false.
					if(!UtilFunc.isClear(getDelimiter())) {
						StringBuilder vAux = new StringBuilder();
						//Adiciona no inicio do campo o delimitador quando não é o primeiro campo ou deve adicionar delimitador no inicio
						if(!firstField || isIncludeStartDelimiter()) {
							vAux.append(getDelimiter());
						}
						firstField = false;
						String data = TextGeneratorFunc.format(obj, mapa, getMaskDate(), getDecimalSeparator(), getVrDefaultNumber(), isRemoveAccentuation()
								                              ).replace(getDelimiter(), CLEAR_VALUE_DELIMITER);
						data = trim(data);
						vAux.append(data);
						result.add(new MapObj(mapa.startPos(), mapa.index(), vAux.toString()));								
					}
					else {
						// Without a delimiter the formatted value is used as is, giving
						// fixed-width output.
						String data = TextGeneratorFunc.format(obj, mapa, getMaskDate(), getDecimalSeparator(), getVrDefaultNumber(), isRemoveAccentuation());
						data = trim(data);
						result.add(new MapObj(mapa.startPos(), mapa.index(), data));
					}
				}			
			} catch (Exception e) {
				// Any failure on a field is rethrown as NoveltyException naming the field and the
				// register class.
				String strErr = "The field '"
									+ i.getName()
									+ "' the class '"
									+ register.getClass().getName()
									+ "' fails when executing \"getFields()\\"
									+ "\r\n";
				 System.out.println(strErr + e);
				throw new NoveltyException(strErr + e);
			}
		}
		return result;
	}

	/**
	 * Tirar espaços em branco caso estiver ativada esta funcionalidade.
	 * @param data - value do register.
	 * @return String
	 */
	private String trim(String data) {
		// A null value passes through unchanged.
		if (isTrim() && data != null) {
			return data.trim();
		} else {
			return data;
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Adquire um BufferedWriter de edição do arquivo gerado.
	 * @return BufferedWriter
	 * @throws IOException
	 */
	private BufferedWriter getBufferedWriter() throws IOException {
		// Opens in append mode. Every writeLine opens and closes the file, so lines accumulate
		// across calls.
		return new BufferedWriter(new FileWriter(getTempFileName(), true));
	}

	/**
	 * Adiciona um objeto, na qual será convertido em uma string e gerado no arquivo final.
	 * @param register - objeto que será gerado no arquivo.
	 * @throws Exception 
	 */
	public void addRegister(BasicRegister register) throws Exception {
		// Null is ignored. Register listeners run only after the line has been written.
		if(register == null) {
			return;
		}
		String line = getLine(register);
		writeLine(line);	
		registerSource.notifyAll(register);
	}

	/**
	 * Escrever uma linha no arquivo temp.
	 * @param line - linha que será escrita.
	 * @throws Exception
	 */
	private void writeLine(String line) throws Exception {
		// beforeAddLine listeners may replace the line. The value read back from the event is what
		// gets written and passed to afterAddLine.
		beforeAddLine.notifyAll(line);
		line = beforeAddLine.getEventObject().getValue();			
		BufferedWriter bw = getBufferedWriter();
		bw.write(line, 0 , line.length());
		bw.newLine();
		bw.flush();
		bw.close();
		afterAddLine.notifyAll(line);
	}

	/**
	 * Adiciona uma linha que será gerada no arquivo final.
	 * @param line - linha que será adicionada.
	 * @throws Exception
	 */
	public void addLine(String line) throws Exception {
		// Null is ignored. Unlike addRegister, no register listener is notified.
		if(line == null) {
			return;
		}
		writeLine(line);	
	}

	/**
	 * Adiciona mais de um objeto. Internamente ele chama o método {@link #addRegister(BasicRegister)}.
	 * @param registers - list dos objetos que serão gerados no arquivo.
	 * @throws Exception
	 */
	public void addAllRegisters(List<? extends BasicRegister> registers) throws Exception {
		// A null or empty list does nothing. Null elements are skipped by addRegister.
		if(UtilFunc.isClear(registers)) {
			return;
		}
		for(BasicRegister reg: registers) {
			addRegister(reg);
		}
	}

	public String getFilePath() {
		// For webFile with no path set, the output goes to tempDir, the same directory as the temp
		// files.
		if(type.equals(EnumTypeGeneration.webFile) && UtilFunc.isClear(filePath)) {
			File dir = new File(tempDir);
			if(!dir.exists()) {
				dir.mkdirs();
			}
			this.setFilePath(tempDir);
		}
		return filePath;
	}

	public void setFilePath(String filePath) {
		// Guarantees a trailing separator so filePath + fileName forms a valid path. For example,
		// "/out" becomes "/out/".
		if(!UtilFunc.isClear(filePath) && !filePath.substring(filePath.length()-1).equals(File.separator)) {
			filePath += File.separator;
		}
		this.filePath = filePath;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getMaskDate() {
		// Defaults to "ddMMyyyy". Reverse defaults to "yyyyMMdd", so set the mask explicitly when
		// reading back a generated file.
		if(UtilFunc.isClear(maskDate)) {
			maskDate = "ddMMyyyy";
		}		
		return maskDate;
	}

	public void setMaskDate(String maskDate) {
		this.maskDate = maskDate;
	}

	public char getDecimalSeparator() {
		if(UtilFunc.isClear(decimalSeparator)) {
			decimalSeparator = ',' ;
		} 
		return decimalSeparator;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		// Only the first character is kept. An empty value stores a space.
		if(UtilFunc.isClear(decimalSeparator)) {
			this.decimalSeparator = ' ';
		} else {
			this.decimalSeparator = decimalSeparator.charAt(0);
		}
	}

	public boolean isTrim() {
		return trim;
	}

	public void setTrim(boolean trim) {
		this.trim = trim;
	}	

	public BigDecimal getVrDefaultNumber() {
		return vrDefaultNumber;
	}

	public void setVrDefaultNumber(BigDecimal vrDefaultNumber) {
		this.vrDefaultNumber = vrDefaultNumber;
	}

	public void addListenerBeforeAddLine(StringListener listener) {
		beforeAddLine.addEventListener(listener);
	}

	public void addListenerAfterAddLine(StringListener listener) {
		afterAddLine.addEventListener(listener);
	}

	public void addListenerAfterAddRegister(RegisterListener listener) {
		registerSource.addEventListener(listener);
	}

	public void addListenerFinishedGenerate(FinishedGenerateListener listener) {
		finishedGenerate.addEventListener(listener);
	}

	public void addGeneratorReadingLineListener(
			GeneratorReadingLineListener listener) {
		generatorReadingLineSource.addEventListener(listener);
	}

	public boolean isRemoveAccentuation() {
		return removeAccentuation;
	}

	public void setRemoveAccentuation(boolean removeAccentuation) {
		this.removeAccentuation = removeAccentuation;
	}
	
	public boolean isIncludeEndDelimiter() {
		return includeEndDelimiter;
	}

	public void setIncludeEndDelimiter(boolean includeEndDelimiter) {
		this.includeEndDelimiter = includeEndDelimiter;
	}

	public boolean isIncludeStartDelimiter() {
		return includeStartDelimiter;
	}

	public void setIncludeStartDelimiter(boolean includeStartDelimiter) {
		this.includeStartDelimiter = includeStartDelimiter;
	}

	public String getTempPath() {
		// Falls back to tempDir and creates it. Going through setTempPath also purges
		// temp-extension files there.
		if(UtilFunc.isClear(tempPath)) {
			File dir = new File(tempDir);
			
			if(!dir.exists()) {
				dir.mkdirs();
			}
			
			this.setTempPath(tempDir);
		}
		return tempPath;
	}

	public void setTempPath(String tempPath) {
		// A blank or non-directory path resets to null, so the next getTempPath() falls back to
		// tempDir.
		if(UtilFunc.isClear(tempPath) || !IOFunc.isDiretorio(tempPath)) {
			this.tempPath = null;
		} else {
			if(!tempPath.substring(tempPath.length()-1).equals(File.separator)) {
				tempPath += File.separator;
			}
			// Must be assigned before the purge, because deleteFilesFromTempPath calls
			// getTempPath(), which would otherwise re-enter setTempPath.
			this.tempPath = tempPath;
			deleteFilesFromTempPath();
		}
	}
	
	private void deleteFilesFromTempPath() {
		if(!UtilFunc.isClear(getTempPath()) && IOFunc.isDiretorio(getTempPath())) {
			ArrayList<String> terms = new ArrayList<String>();
			terms.add(TEMP_FILE_EXT);
			String[] arqs = IOFunc.getArqsFromDirTermCom(getTempPath(), terms);
			IOFunc.apagarArquivos(getTempPath(), arqs);		
		}
	}

}
