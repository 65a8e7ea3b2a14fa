package novelty.example;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import flex.messaging.FlexContext;
import novelty.datacontrol.dao.BasicDAO;
import novelty.datacontrol.model.BasicISMap;
import novelty.datacontrol.remotecontrol.BasicService;
import novelty.downloadflex.FileSessionControl;
import novelty.downloadflex.TextFileDownload;
import novelty.passflexjava.PassFlexJavaAdapter;
import novelty.progress.ProgressControl;
import novelty.text.Generator;
import novelty.text.GeneratorBasic;
import novelty.text.annotation.enumerated.EnumTypeGeneration;

/** The "person" destination of BlazeDS */
public class PersonService extends BasicService {

	@Override
	public BasicDAO getDAO() {
		return new PersonDAO();
	}

	@Override
	protected void registerISMaps() {
		addBasicISMap(new BasicISMap("cityId", CityDAO.class));
	}

	/** Writes every person as a fixed-width line, with a trailer of the total lines, telling the progress to the
	 * client named by the FlexClient of the call; the file is the download of the session's next request */
	public void exportPersons() throws Exception {
		FlexClient client = (FlexClient) FlexContext.getFlexSession().getAttribute(PassFlexJavaAdapter.PASS_FLEX_JAVA);
		ProgressControl progress = new ProgressControl("progress");
		Generator generator = new Generator(EnumTypeGeneration.webFile);
		generator.setFileName("persons.txt");
		List<Person> persons = getDAO().findAll();
		for (int i = 0; i < persons.size(); i++) {
			generator.addRegister(new PersonRegister(persons.get(i)));
			progress.sendMesseger(client.getId(), persons.get(i).getName(), i + 1, persons.size());
		}
		generator.addLine("9" + GeneratorBasic.TOTAL_FILE_LINES);
		generator.generate();
		byte[] text = Files.readAllBytes(new File(generator.getFilePath() + generator.getFileName()).toPath());
		FileSessionControl.addFileDownload(new TextFileDownload(text, generator.getFileName()));
	}

}
