package novelty.text;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import novelty.function.IOFunc;
import novelty.function.UtilFunc;
import novelty.text.annotation.enumerated.EnumTypeGeneration;
import novelty.text.pojo.BasicRegister;

/** Classe base para geracao de arquivos
 *
 */
public class Generator extends GeneratorBasic {

	/**
	 * Register classes that have had a temp file opened for writing. Each is listed once, in order
	 * of first use.
	 */
	private List<Class> registersClassesUsed = new ArrayList<Class>();
	
	/** Construtor dos dados
	 * 
	 * @param type Tipo de geracao
	 */
	public Generator(EnumTypeGeneration type) {
		super(type);
	}

	/** Retorna o arquivo de temporário a partir da classe POJO
	 * 
	 * @param registerClass Classe de arquivo
	 * @return Caminho do arquivo temporário
	 */
	public String getTempFileFromClass(Class registerClass) {
		// One temp file per register class, named after the fully qualified class name. Example:
		// temp path "/tmp" and class a.B give "/tmp", the separator, "a.B" and TEMP_FILE_EXT.
		return this.getTempPath() + File.separator + registerClass.getName() + TEMP_FILE_EXT;
	}

	/** Obtem o BufferedWriter
	 * 
	 * @param registerClass Classe do registro
	 * @return BufferedWriter
	 * @throws IOException Exception de Java
	 */
	private BufferedWriter getBufferedWriter(Class registerClass) throws IOException{
		if (!this.registersClassesUsed.contains(registerClass)){
			this.registersClassesUsed.add(registerClass);
		}
		// Opened in append mode, so lines written by earlier calls stay in the file.
		return new BufferedWriter(new FileWriter(this.getTempFileFromClass(registerClass), true));
	}

	/** Obtem o BufferedReader
	 * 
	 * @param registerClass Classe do registro
	 * @return BufferedReader
	 * @throws IOException Exception de Java
	 */
	private BufferedReader getBufferedReader(Class registerClass) throws IOException{
		String file = this.getTempFileFromClass(registerClass);
		// A missing file means nothing was written for this class. Null tells readAllRegisterTemp
		// to return 0.
		if (!IOFunc.isArquivo(file)){
			return null;
		}
		return new BufferedReader(new FileReader(file));
	}

	/** Adiciona o registro em um arquivo temporário
	 * 
	 * @param register Registro que será adicionado
	 * @throws Exception Exception
	 */
	public void addRegisterTemp(BasicRegister register) throws Exception{

		if (register == null){
			return;
		}

		// Le linha do registro
		String line = this.getLine(register);

		// Efetua a gravacao
		BufferedWriter bw = this.getBufferedWriter(register.getClass());
		// Each record becomes one line. The file is opened and closed for every record, so each
		// record is on disk when the call returns. A record whose line contains a line break is
		// read back as several lines.
		bw.write(line, 0, line.length());
		bw.newLine();
		bw.flush();
		bw.close();

	}

	/** Adiciona todos os registros em um arquivo temporário
	 * 
	 * @param registers Registros que serão adicionado
	 * @throws Exception Exception
	 */
	public void addAllRegistersTemp(List<? extends BasicRegister> registers) throws Exception {
		// A null or empty list writes nothing.
		if (UtilFunc.isClear(registers)){
			return;
		}
		for (BasicRegister reg : registers){
			this.addRegisterTemp(reg);
		}
	}

	/** Ler os registros sendo possivel realiza um tratamento em cada linha
	 * 
	 * @param registerClass Classe dos registros
	 * @param reader Tratador de linhas especiais
	 * @throws Exception Exception
	 */
	public long readAllRegisterTemp(Class registerClass, GeneratorRegisterReader reader) throws Exception{
		// Returns the number of lines read, or 0 when no temp file exists. Line numbers passed to
		// the reader start at 1. A null reader only counts the lines.
		BufferedReader br = this.getBufferedReader(registerClass);
		if (br == null){
			return 0;
		}
		try {
			String line = null;
			long lineCount = 0;
			while ((line = br.readLine()) != null){
				lineCount++;
				if (reader != null){
					reader.readingLine(line, lineCount);
				}
			}
			return lineCount;
		} finally {
			br.close();
		}
	}

	/** Obtem o total de linhas existentes
	 * 
	 * @param registerClass Classe dos registros
	 * @return Quantidade de linhas
	 * @throws Exception Exception
	 */
	public long getTotalLinesFromRegisterTemp(Class registerClass) throws Exception{
		return this.readAllRegisterTemp(registerClass, null);
	}
	
	/** Efetua a geracao do arquivo a partir do arquivo gerado pelo sistema
	 * 
	 * @param registerClass Classe dos registros
	 * @throws Exception Exception
	 */
	public long generateAllRegistersTemp(Class registerClass) throws Exception{
		// Copies each temp line into the output through addLine, in file order.
		return this.readAllRegisterTemp(registerClass, new GeneratorRegisterReader() {
			@Override
			protected void readingLine(String line, long lineNumber) throws Exception {
				Generator.this.addLine(line);
			}
		});
	}

	/** Efetua a geracao do arquivo a partir do arquivo gerado pelo sistema
	 * 
	 * @param registersClasses Classes referencias
	 * @throws Exception Exception
	 */
	public long generateAllRegistersTemp(List<Class> registersClasses) throws Exception{
		// Output follows the order of the list. The result is the total line count over all
		// classes.
		long r = 0;
		for (Class registerClass : registersClasses){
			r += this.generateAllRegistersTemp(registerClass);
		}
		return r;
	}

}
