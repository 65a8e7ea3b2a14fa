package novelty.text;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import novelty.exception.NoveltyException;
import novelty.function.BigDecimalUtil;
import novelty.function.DateTimeUtil;
import novelty.function.DateTimeUtilString;
import novelty.function.ObjectFunc;
import novelty.function.UtilFunc;
import novelty.text.annotation.MapText;
import novelty.text.annotation.enumerated.EnumDataFormat;
import novelty.text.event.TextListener;
import novelty.text.event.TextSource;
import novelty.text.pojo.BasicControlRegister;
import novelty.text.pojo.BasicRegister;

public class Reverse {

	private String fileName;
	private String filePath;
	private List<String> erros;
	private TextSource textSource;
	private String maskDate;
	private boolean deleteFile;

	public Reverse() {
		this.textSource = new TextSource();
		this.deleteFile = false;
	}

	/**
	 * Processa a Classe que contem um Arquivo Mestre com diversas linhas do
	 * tipo Reader, "String", mapeadas pela anotation MapText.
	 * 
	 * @return os registros lidos do arquivo.
	 */
	public List<BasicRegister> reverse() {
		// Runs in a worker polled every 2 s; the caller blocks until it ends. Failures are not
		// thrown; they are collected in getErros().
		final List<BasicRegister> registers = new ArrayList<BasicRegister>(); 
		Thread th = new Thread() {
			@Override
			public void run() {
				try (BufferedReader in = new BufferedReader(new FileReader(
							getFilePath() + getFileName()))) {
					String str;
					while ((str = in.readLine()) != null) {
						BasicControlRegister register = readRegister(str);						
						if(register != null) {
						    if(register.getBasicRegister() != null) {
								registers.add(register.getBasicRegister());
							}
							if(register.getErros() != null && register.getErros().size() > 0) {
								getErros().addAll(register.getErros());
							}
						}						
						// Stops at the first line that produced errors. Registers from earlier
						// lines, and from that line if it was built, are still returned.
						if (getErros().size() > 0) {
							break;
						}					
					}
				} catch (Exception e) {
					// An I/O failure is recorded as its message only.
					getErros().add(e.getMessage());
				}
				deleteFile();
	        }
		};
        th.start();
        boolean interrupted = false;
        // An interrupt does not stop the wait. It is re-asserted once the worker has finished.
        while(th.isAlive()) {
        	try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				interrupted = true;
			}
        }
        if(interrupted) {
        	Thread.currentThread().interrupt();
        }
		return registers;
	}
	
	/**
	 * Deleta o arquivo original caso este esteja com a variável deleteFile true e a leitura não tenha erros.
	 */
	private void deleteFile() {
		// The erros list is never cleared. Errors left from an earlier call keep the file in place
		// and stop the next reverse() after its first line.
		if(!isDeleteFile() || getErros().size() > 0) {
			return;
		}
		File file = new File(getFilePath() + getFileName());
		if(file.exists()) {
			file.delete();
		}
	}

	/**
	 * Processa uma única linha.
	 * 
	 * @param str
	 *            A linha a ser processada.
	 * @return Um {@link BasicControlRegister} com as informacoes da linha
	 *         processadas.
	 */
	public BasicControlRegister readRegister(String str) {
		// A null result, or one without a register, leaves the line unparsed and is returned as
		// is.
		BasicControlRegister aux = textSource.onReadRegister(str);
		if(aux != null && aux.getBasicRegister() != null) {
		    aux.setBasicRegister(generateRegister(str, aux.getBasicRegister(), aux.getBasicRegister().getClass()));
		}		
		return aux;
	}

	/**
	 * Processa os atributos da Classe "Basic", cada um dentro da anotacao
	 * "{@link MapText}".
	 * 
	 * @param str
	 *            A linha a ser processada.
	 * @param register
	 *            O objeto que vai conter as propriedades processadas.
	 * @param classe
	 *            A Classe que vai conter o metodos invocados atraves das
	 *            anotations.
	 * @return Uma Classe do tipo {@link BasicRegister} com as informacoes da
	 *         linha processadas pelas anotacoes.
	 */
	private BasicRegister generateRegister(String str, BasicRegister register,
			Class classe) {

		// Superclass fields are set before subclass fields, so a subclass setter runs last.
		if (classe.getSuperclass() != Object.class) {
			generateRegister(str, register, classe.getSuperclass());
		}

		for (Field i : classe.getDeclaredFields()) {
			// After the first recorded error, remaining fields are skipped. The error is stored,
			// not thrown.
			if (getErros().size() > 0) {
				break;
			}
			try {
				if (i.isAnnotationPresent(MapText.class)) {
					MapText map = i.getAnnotation(MapText.class);
					
                    if(i.getType().isEnum()) {
                    	Object value = getValueField(map,i,str);
    					Object obj = null;
                    	if(value != null) {
                            // The from-method is called reflectively on the first constant, so the
                            // enum must declare at least one constant. A null value sets the field
                            // to null.
                            obj = i.getType().getEnumConstants()[0];
                    		obj = ObjectFunc.invokeMethod(obj, map.nameEnumFuncFrom(), new Class[] {value.getClass()}, new Object[] { value });
                    	}
						ObjectFunc.invokeMethod(register, ObjectFunc.getMethodSetFromProperty(i.getName()), new Class[] { i.getType() }, new Object[] { obj });
                    } else {
    					ObjectFunc.invokeMethod(register, ObjectFunc.getMethodSetFromProperty(i.getName()), new Class[] { i.getType() }, new Object[] { getValueField(map,i,str) });
                    }
				}
			} catch (Exception e) {
				getErros().add("The field '"
						+ i.getName()
						+ "' the class '"
						+ register.getClass().getName()
						+ "' fails when executing \"setFields()\"");
			}
		}

		return register;
	}

	/**
	 * Pega o trecho do co-registro referente a anotacao e formata o valor para
	 * ser setado no Basic
	 * 
	 * @param map
	 *            Qual a anotação.
	 * @param field
	 *            Qual o field.
	 * @param str
	 *            Qual o valor str
	 * @return O retorno é o valor de um atributo, formatado.
	 * @throws ParseException
	 * @throws NoveltyException
	 */
	private Object getValueField(MapText map, Field field, String str) throws ParseException, NoveltyException {
		// startPos is 1-based. For example, startPos 5 and size 3 take characters 5 to 7. A
		// shorter line throws, and the error is recorded for the field.
		String value = str.substring(map.startPos() - 1, map.startPos() -1 + map.size());
		/* Setar String */
		if (field.getType().equals(String.class)) {
			if (map.format().equals(EnumDataFormat.stringDate)) {
				return DateTimeUtilString.parse(value.trim());
			}
			return value.trim();
		} 
		
		/* Setar Date */
		else if (field.getType().equals(Date.class)) {
			return DateTimeUtil.getInstance().parse(getMaskDate(), value);
		} 
		
		/* Setar BigDecimal */
		else if (field.getType().equals(BigDecimal.class)) {
			// The text holds implied decimals. For example, "0012345" with decimal 2 becomes
			// 123.45.
			return BigDecimalUtil.divide((new BigDecimal(value.trim())), new BigDecimal(Math.pow(10, map.decimal())), map.decimal());
		} 
		
		/* Setar Inteiro */
		else if (field.getType().equals(Integer.class)) {
			return Integer.parseInt(value.trim());
		} 
		
		/* Setar Boolean */
		else if (field.getType().equals(Boolean.class)) {
			if (map.format().equals(EnumDataFormat.bool)) {
				// Only an exact, untrimmed "S" is true. Anything else is false.
				return "S".equals(value);
			}
			return Boolean.parseBoolean(value);
		} 
		
		/* Setar Enum */
		else if (field.getType().isEnum()) {
			// With fromInt, a blank slice gives null. Otherwise the trimmed slice is parsed as an
			// int.
			if(map.nameEnumFuncFrom().equals("fromInt")) {
				//Se for vazio ele deve setar o valor null.
				if(UtilFunc.isClear(value)) {
					return null;
				}
				return Integer.parseInt(value.trim());
			} else {
				return value.trim();
			}
		} 

		// Setar Boolean
		else if(map.format().equals(EnumDataFormat.bool) && field.getType().isPrimitive()) {
			return "S".equals(value);
		} 
		
		/* Value String */
		else {
			return value.trim();
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public List<String> getErros() {
		if(erros == null) {
			erros = new ArrayList<String>();
		}
		return erros;
	}

	public void setTextListener(TextListener listener) {
		this.textSource.setListener(listener);
	}

	public String getMaskDate() {
		if(UtilFunc.isClear(maskDate)) {
			maskDate = "yyyyMMdd";
		}
		return maskDate;
	}

	public void setMaskDate(String maskDate) {
		this.maskDate = maskDate;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

	public void setDeleteFile(boolean deleteFile) {
		this.deleteFile = deleteFile;
	}
}
